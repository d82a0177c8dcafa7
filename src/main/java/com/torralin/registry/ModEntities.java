/*
 * Registers three entity types under the "torralin" namespace through one Forge deferred register,
 * each built from its entity constructor and a mob category. The apparition and the passive shadow
 * use MobCategory.MISC, while the shadow zombie uses MONSTER.
 */
package com.torralin.registry;

import com.torralin.entity.ApparitionEntity;
import com.torralin.entity.PassiveShadowEntity;
import com.torralin.entity.ShadowZombieEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "torralin");
    
    /**
     * Only the apparition adds the m_20698_() call, and its pair 0.5/2.0 differs from the 0.6/1.95
     * shared by both shadow types. All three pass 64 and 1 to the next two calls. The string given
     * to m_20712_ repeats the namespace and registry name, so it must change along with the id.
     */
    public static final RegistryObject<EntityType<ApparitionEntity>> APPARITION = ENTITIES.register("apparition",
        () -> EntityType.Builder.<ApparitionEntity>m_20704_(ApparitionEntity::new, MobCategory.MISC)
            .m_20699_(0.5f, 2.0f)
            .m_20702_(64)
            .m_20717_(1)
            .m_20698_()
            .m_20712_("torralin:apparition"));
    
    public static final RegistryObject<EntityType<ShadowZombieEntity>> SHADOW_ZOMBIE = ENTITIES.register("shadow_zombie",
        () -> EntityType.Builder.<ShadowZombieEntity>m_20704_(ShadowZombieEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6f, 1.95f)
            .m_20702_(64)
            .m_20717_(1)
            .m_20712_("torralin:shadow_zombie"));
    
    public static final RegistryObject<EntityType<PassiveShadowEntity>> PASSIVE_SHADOW = ENTITIES.register("passive_shadow",
        () -> EntityType.Builder.<PassiveShadowEntity>m_20704_(PassiveShadowEntity::new, MobCategory.MISC)
            .m_20699_(0.6f, 1.95f)
            .m_20702_(64)
            .m_20717_(1)
            .m_20712_("torralin:passive_shadow"));
}
