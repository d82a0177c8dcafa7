// Stand-in for Minecraft 1.20.1 (not the real host): a mob's goals by priority.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    public record PrioritizedGoal(int priority, Goal goal) {}

    private final List<PrioritizedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new PrioritizedGoal(priority, goal)); }
}
