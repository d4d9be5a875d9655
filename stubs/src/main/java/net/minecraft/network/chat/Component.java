// Stand-in for Minecraft 1.21.1's chat Component: literal text with its styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<ChatFormatting> styles = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return styles.isEmpty() ? text : styles + " " + text;
    }
}
