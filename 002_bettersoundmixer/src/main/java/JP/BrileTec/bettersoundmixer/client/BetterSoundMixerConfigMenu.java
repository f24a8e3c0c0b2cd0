package JP.BrileTec.bettersoundmixer.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**ModMenuのタブからコンフィグを開くモロ( ´•ω•` )*/
@Environment(EnvType.CLIENT)
public final class BetterSoundMixerConfigMenu implements ModMenuApi
{ @Override public ConfigScreenFactory<?> getModConfigScreenFactory()
    { return BetterSoundMixerConfigScreenFactory::createConfigScreen; } }
