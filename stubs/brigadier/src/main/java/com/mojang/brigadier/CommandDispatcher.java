// Stand-in for Brigadier's CommandDispatcher: a tree of literal commands, run from a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Follows the line's words down the tree; an unknown word, a refused requirement or a last node
     * without a command fails with IllegalArgumentException.
     */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;

        for (String word : input.trim().split("\\s+")) {
            node = node.getChild(word);

            if (node == null || !node.getRequirement().test(source)) {
                // Brigadier throws CommandSyntaxException here instead.
                throw unknown(input);
            }
        }

        if (node.getCommand() == null) {
            throw unknown(input);
        }

        return node.getCommand().run(new CommandContext<>(source));
    }

    private static IllegalArgumentException unknown(String input) {
        return new IllegalArgumentException("Unknown or incomplete command: " + input.trim());
    }
}
