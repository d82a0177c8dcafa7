// Stand-in for Minecraft 1.20.1 (not the real host): a level's saved data, one file per name in <folder>/data.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            try {
                CompoundTag file = NbtIo.m_128953_(new File(dataFolder, n + ".dat"));
                return file == null ? create.get() : load.apply(file.m_128469_("data"));
            } catch (IOException e) {
                // A failed read throws here, where the game logs it and creates fresh data
                // instead.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every entry marked dirty. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                dataFolder.mkdirs();
                NbtIo.m_128944_(file, new File(dataFolder, name + ".dat"));
            } catch (IOException e) {
                // The game logs a failed write and goes on; this stub throws and stops the save.
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
