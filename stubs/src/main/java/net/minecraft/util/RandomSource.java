// Stand-in for Minecraft 1.21.1's RandomSource: a seeded random.
package net.minecraft.util;

import java.util.Random;

/**
 * Only nextInt and nextDouble are offered, unlike the game's RandomSource, which also has
 * nextFloat, nextLong and nextBoolean.
 */
public interface RandomSource {
    int nextInt(int bound);

    double nextDouble();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            public double nextDouble() {
                return random.nextDouble();
            }
        };
    }
}
