package zone.rong.mixinbooter;

import java.util.List;

/**
 * Stand-in for MixinBooter's hook through which a mod names its mixin configs, queued once the
 * mods are on the class path.
 */
public interface ILateMixinLoader {

	List<String> getMixinConfigs();
}
