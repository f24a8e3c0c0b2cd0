/*
 * Implements the mixin config plugin hooks with default behaviour only: shouldApplyMixin accepts
 * every target and mixin pair, getMixins adds none, and the other hooks do nothing. Subclasses
 * supply only the loader kind, which is stored in loaderKind.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * The mixin config's plugin, built with the loader it runs on. Every mixin of the config applies
 * on both loaders.
 */
public abstract class AbstractBetterSoundMixerMixinPlugin implements IMixinConfigPlugin {
    /**
     * Holds the loader this plugin instance was built for, fixed at construction.
     */
    protected final BetterSoundMixerUniversalRuntime.LoaderKind loaderKind;

    protected AbstractBetterSoundMixerMixinPlugin(BetterSoundMixerUniversalRuntime.LoaderKind loaderKind) {
        this.loaderKind = loaderKind;
    }

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        // A null return keeps the refmap named in the mixin config.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Returning true for every pair is what lets each mixin of the config apply on both
        // loaders.
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // A null return means the plugin adds no mixins beyond those the config file lists.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
