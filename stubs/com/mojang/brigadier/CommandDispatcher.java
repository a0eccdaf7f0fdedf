// Stand-in for Brigadier's CommandDispatcher: keeps the merged command trees, runs a typed line
// and lists the suggestions for the next word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /** Trees under the same literal merge child by child. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs the Command of the node where the line ends; throws when no command matches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, arguments);
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What each child of the node where the line ends offers for the next word. */
    public List<String> getCompletionSuggestions(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, arguments);
        List<String> out = new ArrayList<>();
        if (node == null) return out;
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!(child instanceof RequiredArgumentBuilder)) {
                out.add(child.getName());
                continue;
            }
            SuggestionProvider<S> provider = ((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider();
            if (provider != null) {
                out.addAll(provider.getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder()).join().getList());
            }
        }
        return out;
    }

    /** The node where the typed line ends, the arguments it took put in arguments; null if none. */
    private ArgumentBuilder<S, ?> walk(String input, Map<String, Object> arguments) {
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.trim().split(" +")) {
            if (node == null || word.isEmpty()) break;
            node = node.match(word, arguments);
        }
        return node;
    }
}
