// Stand-in for Minecraft 1.20.1 (not the real host): buffers per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Host side: keeps the finished vertices per render type, in the order the types were first asked for. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vertex>> buffers = new LinkedHashMap<>();

        public BufferSource() {
        }

        public Map<RenderType, List<Vertex>> buffers() {
            return buffers;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new Collector(buffers.computeIfAbsent(type, t -> new ArrayList<>()));
        }

        public record Vertex(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                             int overlay, int light, float nx, float ny, float nz) {
        }

        private static final class Collector implements VertexConsumer {
            private final List<Vertex> out;
            private final Vector3f pos = new Vector3f();
            private final Vector3f normal = new Vector3f();
            private float r, g, b, a, u, v;
            private int overlay, light;

            Collector(List<Vertex> out) {
                this.out = out;
            }

            @Override
            public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
                m.transformPosition(x, y, z, pos);
                return this;
            }

            @Override
            public VertexConsumer m_85950_(float r, float g, float b, float a) {
                this.r = r;
                this.g = g;
                this.b = b;
                this.a = a;
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v) {
                this.u = u;
                this.v = v;
                return this;
            }

            @Override
            public VertexConsumer m_86008_(int overlay) {
                this.overlay = overlay;
                return this;
            }

            @Override
            public VertexConsumer m_85969_(int light) {
                this.light = light;
                return this;
            }

            @Override
            public VertexConsumer m_252939_(Matrix3f n, float x, float y, float z) {
                n.transform(x, y, z, normal);
                return this;
            }

            @Override
            public void m_5752_() {
                out.add(new Vertex(pos.x, pos.y, pos.z, r, g, b, a, u, v, overlay, light,
                        normal.x, normal.y, normal.z));
            }
        }
    }
}
