// Stand-in for Minecraft 1.20.1 (not the real host): rotations about a fixed axis.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** YP */
    Axis f_252436_ = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), 0.0f, 1.0f, 0.0f);

    /** rotationDegrees */
    Quaternionf m_252977_(float degrees);
}
