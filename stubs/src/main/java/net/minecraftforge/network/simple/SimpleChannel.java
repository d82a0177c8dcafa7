// Stand-in for Forge 1.20.1 (not the real host): a channel of indexed messages with their encoders and handlers.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public List<MessageBuilder<?>> registeredMessages() { return List.copyOf(messages); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** Encodes the message with its registered encoder and hands it to each target's connection. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageBuilder<M> registration = find(message.getClass());
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            buf.writeByte(registration.index);
            registration.encoder.accept(message, buf);
            player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(name, buf));
        }
    }

    /** On the receiving side: decodes the message by its index and runs its handler. */
    @SuppressWarnings("unchecked")
    public void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        int index = buf.readByte() & 0xFF;
        for (MessageBuilder<?> registration : messages) {
            if (registration.index == index) {
                MessageBuilder<Object> r = (MessageBuilder<Object>) registration;
                Object message = r.decoder.apply(buf);
                r.consumer.accept(message, () -> context);
                return;
            }
        }
        // Forge logs an unknown discriminator and drops the packet, but this stub throws instead.
        throw new IllegalStateException("Received invalid discriminator byte " + index + " on channel " + name);
    }

    @SuppressWarnings("unchecked")
    private <M> MessageBuilder<M> find(Class<?> type) {
        for (MessageBuilder<?> registration : messages) {
            if (registration.type == type) return (MessageBuilder<M>) registration;
        }
        throw new IllegalArgumentException("Invalid message " + type.getName() + " on channel " + name);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        /**
         * The direction is ignored here, while Forge uses it to drop a message that arrives from
         * the wrong side.
         */
        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /**
         * Forge's consumerMainThread queues the handler on the main thread and marks the packet
         * handled, but this stub only stores it, and receive calls it on the caller's thread.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            for (MessageBuilder<?> other : channel.messages) {
                if (other.index == index) throw new IllegalArgumentException("Duplicate message index " + index);
            }
            channel.messages.add(this);
        }
    }
}
