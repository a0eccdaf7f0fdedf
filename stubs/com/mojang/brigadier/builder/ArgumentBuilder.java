// Stand-in for Brigadier's ArgumentBuilder; its builders also serve as the nodes of the tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private Command<S> command;

    protected ArgumentBuilder(String name) {
        this.name = name;
    }

    protected abstract T getThis();

    /** Adds a child; one of the same name is merged into, child by child. */
    public T then(ArgumentBuilder<S, ?> child) {
        ArgumentBuilder<S, ?> existing = children.putIfAbsent(child.name, child);
        if (existing != null) {
            if (child.command != null) existing.command = child.command;
            child.children.values().forEach(existing::then);
        }
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Collection<ArgumentBuilder<S, ?>> getChildren() {
        return children.values();
    }

    /** The child that takes this word: a literal of that name first, else an argument. */
    public ArgumentBuilder<S, ?> match(String word, Map<String, Object> arguments) {
        ArgumentBuilder<S, ?> literal = children.get(word);
        if (literal instanceof LiteralArgumentBuilder) return literal;
        for (ArgumentBuilder<S, ?> child : children.values()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                arguments.put(argument.getName(), argument.getType().parse(word));
                return child;
            }
        }
        return null;
    }
}
