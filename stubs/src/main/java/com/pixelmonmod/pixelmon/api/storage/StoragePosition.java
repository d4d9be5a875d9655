// Stand-in for Pixelmon's StoragePosition: box -1 is the party, else a PC box.
package com.pixelmonmod.pixelmon.api.storage;

public record StoragePosition(int box, int order) {
}
