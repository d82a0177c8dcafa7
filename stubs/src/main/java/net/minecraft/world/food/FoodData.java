// Stand-in for Minecraft 1.20.1 (not the real host): a player's hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int getFoodLevel() { return foodLevel; }
    public void m_38705_(int level) { this.foodLevel = level; }
}
