/*
 * Unlike MixinBooter, which hands configs to Mixin inside Forge's launch class loader, this host
 * bootstraps Mixin itself, moves it straight to the default phase, and defines the listed packages
 * in its own child-first loader, passing each class it defines through the Mixin transformer.
 */
package zone.rong.mixinbooter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.service.mojang.LoggerAdapterLog4j2;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in for MixinBooter's part of the host, and the Mixin service of this host: queues the
 * mixin configs that the mods' {@link ILateMixinLoader}s name, and weaves them with the real
 * Mixin library into the game's classes, which a child-first class loader defines.
 */
public final class MixinHost extends MixinServiceAbstract
		implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

	/** Packages of the game, the mods and the host's start: defined, and woven, by the game's loader. */
	private static final String[] GAME = {"com.renverel.", "slimeknights.", "net.minecraft", "net.darkhax.",
			"crafttweaker.", "stanhebben.", "example."};
	private static final ClassLoader HOST = MixinHost.class.getClassLoader();
	private static IConsumer<MixinEnvironment.Phase> phases;
	private static ClassLoader game;

	private final Map<String, IPropertyKey> keys = new HashMap<>();
	private final Map<IPropertyKey, Object> properties = new HashMap<>();

	/**
	 * Queues the configs that the given late loaders name and returns the class loader that
	 * weaves them into the game's classes. Mixin runs once per JVM: later calls return that loader.
	 *
	 * @param lateLoaders class names of {@link ILateMixinLoader} implementations
	 */
	public static synchronized ClassLoader load(final String... lateLoaders) throws ReflectiveOperationException {

		if (game != null) {
			return game;
		}

		MixinBootstrap.init();

		for (final String lateLoader : lateLoaders) {
			for (final String config : ((ILateMixinLoader) Class.forName(lateLoader).newInstance()).getMixinConfigs()) {
				Mixins.addConfiguration(config);
			}
		}

		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		phases.accept(MixinEnvironment.Phase.DEFAULT);

		final IMixinTransformer transformer = ((MixinHost) MixinService.getService())
				.getInternal(IMixinTransformerFactory.class).createTransformer();

		game = new ClassLoader(HOST) {

			@Override
			protected Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {

				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					final byte[] bytes = loaded == null && Arrays.stream(GAME).anyMatch(name::startsWith) ? read(name) : null;

					if (bytes != null) {
						final byte[] woven = transformer.transformClassBytes(name, name, bytes);
						loaded = defineClass(name, woven, 0, woven.length);
					}

					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}
		};

		return game;
	}

	private static byte[] read(final String name) {

		try (InputStream in = HOST.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				return null;
			}

			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];

			for (int count; (count = in.read(buffer)) > 0;) {
				out.write(buffer, 0, count);
			}

			return out.toByteArray();
		} catch (final IOException exception) {
			throw new IllegalStateException("cannot read class " + name, exception);
		}
	}

	@Override
	public void wire(final MixinEnvironment.Phase phase, final IConsumer<MixinEnvironment.Phase> phaseConsumer) {

		super.wire(phase, phaseConsumer);
		phases = phaseConsumer;
	}

	@Override
	protected ILogger createLogger(final String name) {

		return new LoggerAdapterLog4j2(name);
	}

	@Override
	public String getName() {

		return "MixinBooter stand-in";
	}

	@Override
	public boolean isValid() {

		return true;
	}

	@Override
	public IClassProvider getClassProvider() {

		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {

		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {

		return null;
	}

	@Override
	public IClassTracker getClassTracker() {

		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {

		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {

		return Collections.emptyList();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {

		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(final String name) {

		return HOST.getResourceAsStream(name);
	}

	/**
	 * An empty class path, where a launch-wrapper service reports the launch loader's sources.
	 */
	@Override
	public URL[] getClassPath() {

		return new URL[0];
	}

	@Override
	public Class<?> findClass(final String name) throws ClassNotFoundException {

		return findClass(name, true);
	}

	@Override
	public Class<?> findClass(final String name, final boolean initialize) throws ClassNotFoundException {

		return Class.forName(name, initialize, game != null ? game : HOST);
	}

	@Override
	public Class<?> findAgentClass(final String name, final boolean initialize) throws ClassNotFoundException {

		return Class.forName(name, initialize, HOST);
	}

	@Override
	public ClassNode getClassNode(final String name) throws ClassNotFoundException {

		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(final String name, final boolean runTransformers) throws ClassNotFoundException {

		return getClassNode(name, runTransformers, 0);
	}

	/**
	 * runTransformers is ignored: the bytes come straight from the host class path, where a
	 * launch-wrapper service can first run the loader's other transformers.
	 */
	@Override
	public ClassNode getClassNode(final String name, final boolean runTransformers, final int flags)
			throws ClassNotFoundException {

		final byte[] bytes = read(name);

		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}

		final ClassNode node = new ClassNode();
		new ClassReader(bytes).accept(node, flags);
		return node;
	}

	@Override
	public IPropertyKey resolveKey(final String name) {

		return keys.computeIfAbsent(name, key -> new IPropertyKey() {
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(final IPropertyKey key) {

		return (T) properties.get(key);
	}

	@Override
	public void setProperty(final IPropertyKey key, final Object value) {

		properties.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(final IPropertyKey key, final T defaultValue) {

		return (T) properties.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(final IPropertyKey key, final String defaultValue) {

		final Object value = properties.get(key);
		return value != null ? value.toString() : defaultValue;
	}
}
