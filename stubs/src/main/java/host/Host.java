// Stand-in for Forge 1.20.1's loader (not the real host): loads the mod from the classpath as Forge does and starts servers for it.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private final String modId;
    private final Object mod;
    private final Path modRoot;
    private final Minecraft client;

    private Host(String modId, Object mod, Path modRoot, Minecraft client) {
        this.modId = modId;
        this.mod = mod;
        this.modRoot = modRoot;
        this.client = client;
    }

    public String modId() { return modId; }
    public Object mod() { return mod; }
    /** The integrated client, or null on a dedicated server. */
    public Minecraft client() { return client; }

    /**
     * Loads the mod named by META-INF/mods.toml: constructs its @Mod class, registers its event bus
     * subscribers for the running sides, loads its configs from gameDir/config, then posts the registry
     * events, the attribute creation, common setup and (on a client) the renderer registration.
     */
    public static Host load(Path gameDir, boolean withClient) {
        try {
            URL toml = Thread.currentThread().getContextClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
            String modId = readModId(toml);
            Path root = rootOf(toml);
            List<Class<?>> classes = classesUnder(root);
            Minecraft client = withClient ? Minecraft.start(gameDir.toFile(), 480, 270) : null;

            Class<?> modClass = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class"));
            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext.begin(modBus);
            Object mod;
            try {
                Constructor<?> constructor = modClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                mod = constructor.newInstance();
            } finally {
                FMLJavaModLoadingContext.end();
            }

            // On a client both sides count, so dedicated-server subscribers register too, while
            // Forge registers a subscriber only for the one running dist, which is CLIENT on a
            // client.
            List<Dist> sides = withClient ? List.of(Dist.CLIENT, Dist.DEDICATED_SERVER) : List.of(Dist.DEDICATED_SERVER);
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) continue;
                if (Arrays.stream(subscriber.value()).noneMatch(sides::contains)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }

            // Every registered config, server ones included, is loaded here from gameDir/config,
            // while Forge reads server configs from the world's serverconfig folder when a server
            // starts.
            for (ModConfig config : ModLoadingContext.registeredConfigs()) {
                config.load(gameDir.resolve("config"));
            }

            modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
            modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
            modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
            modBus.post(new EntityAttributeCreationEvent());
            // This is posted once on this thread, while Forge dispatches common setup to mods in
            // parallel on worker threads.
            modBus.post(new FMLCommonSetupEvent());
            // Only renderer registration runs for a client, and FMLClientSetupEvent, which Forge
            // posts on a client, is never posted here.
            if (client != null) client.registerRenderers(modBus);
            return new Host(modId, mod, root, client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not construct the mod", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a server on the world folder with the overworld and each dimension the mod's datapack declares. */
    public MinecraftServer startServer(File worldFolder, long seed) {
        Map<ResourceKey<Level>, DimensionType> dimensions = new LinkedHashMap<>();
        Path data = modRoot.resolve("data");
        if (Files.isDirectory(data)) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.sorted().toList()) {
                    Path relative = data.relativize(file);
                    // Only files directly in data/<namespace>/dimension of the mod's own folder or
                    // jar count, and nested folders and other datapacks are not read as the game
                    // would.
                    if (relative.getNameCount() != 3 || !relative.getName(1).toString().equals("dimension")) continue;
                    String namespace = relative.getName(0).toString();
                    String name = relative.getName(2).toString().replace(".json", "");
                    ResourceLocation type = ResourceLocation.parse(readJson(file).get("type").getAsString());
                    JsonObject typeJson = readJson(data.resolve(type.m_135827_() + "/dimension_type/" + type.m_135815_() + ".json"));
                    dimensions.put(ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath(namespace, name)),
                            DimensionType.fromJson(typeJson));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        MinecraftServer server = new MinecraftServer(worldFolder, seed, dimensions);
        server.setLocalClient(client);
        server.start();
        return server;
    }

    private static JsonObject readJson(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            Config config = new TomlParser().parse(in);
            List<Config> mods = config.get("mods");
            if (mods == null || mods.isEmpty()) throw new IllegalStateException("mods.toml declares no [[mods]]");
            // Only the first [[mods]] entry is used, while Forge loads every mod a mods.toml
            // declares.
            return mods.get(0).get("modId");
        }
    }

    /** The folder or jar that holds the mod's mods.toml, as a path to walk. */
    private static Path rootOf(URL toml) throws IOException {
        try {
            if (toml.getProtocol().equals("jar")) {
                String jar = toml.toString().substring("jar:".length(), toml.toString().indexOf("!/"));
                FileSystem fs = FileSystems.newFileSystem(Path.of(new java.net.URI(jar)));
                return fs.getPath("/");
            }
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.sorted().toList()) {
                String name = root.relativize(file).toString();
                if (!name.endsWith(".class") || name.contains("-")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'), false, loader));
            }
        }
        return classes;
    }
}
