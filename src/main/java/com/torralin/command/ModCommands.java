/*
 * Builds one command tree: a root literal whose permission requirement is checked before any
 * branch, a nested literal, and two leaf literals. Each leaf passes the source's server to
 * NullPlayerManager to join or leave, and each reports 1 as its success count.
 */
package com.torralin.command;

import com.mojang.brigadier.CommandDispatcher;
import com.torralin.nullplayer.NullPlayerManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * /torralin null join and /torralin null leave, for operators (permission level 2).
 */
public class ModCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("torralin")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("null")
                        .then(Commands.m_82127_("join").executes(context -> {
                            // The executor returns 1 whatever the manager call did, as long as the
                            // call returns without throwing.
                            NullPlayerManager.joinServer(context.getSource().m_81377_());
                            return 1;
                        }))
                        .then(Commands.m_82127_("leave").executes(context -> {
                            NullPlayerManager.leaveServer(context.getSource().m_81377_());
                            return 1;
                        }))));
    }
}
