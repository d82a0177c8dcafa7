// Stand-in for Forge 1.20.1 (not the real host): who a packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Here PLAYER only wraps the supplied player in a one-element list, while Forge's target sends
     * straight through that player's connection.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(targets.apply(input)); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
