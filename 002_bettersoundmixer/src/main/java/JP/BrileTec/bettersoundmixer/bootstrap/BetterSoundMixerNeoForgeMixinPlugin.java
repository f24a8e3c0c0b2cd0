/*
 * Mixin plugin for NeoForge that only passes the NEOFORGE loader kind to the shared base class.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

public final class BetterSoundMixerNeoForgeMixinPlugin extends AbstractBetterSoundMixerMixinPlugin {
    public BetterSoundMixerNeoForgeMixinPlugin() {
        super(BetterSoundMixerUniversalRuntime.LoaderKind.NEOFORGE);
    }
}
