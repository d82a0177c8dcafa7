// Stand-in for Mojang's brigadier (not the real library): registers literal commands and runs typed input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Walks the literal nodes word by word and runs the command of the last one. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // A leading slash is dropped here, which real brigadier does not do: Minecraft removes the
        // slash before it calls execute.
        String line = input.startsWith("/") ? input.substring(1) : input;
        LiteralCommandNode<S> node = root;
        int position = 0;
        for (String word : line.split(" ", -1)) {
            LiteralCommandNode<S> child = node.getChild(word);
            if (child == null || !child.canUse(source)) {
                throw unknown(line, position);
            }
            node = child;
            position += word.length() + 1;
        }
        if (node.getCommand() == null) {
            throw unknown(line, line.length());
        }
        return node.getCommand().run(new CommandContext<>(source));
    }

    private static CommandSyntaxException unknown(String line, int position) {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error at position "
                + position + ": " + line.substring(0, Math.min(position, line.length())) + "<--[HERE]");
    }
}
