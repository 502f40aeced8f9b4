/*
 * Exposes the fourth-skin idiom game at its own ARouter path through ModuleProvider. init is
 * empty, and getFragment calls Skin4GuessIdiomFragment.newInstance() anew on every request.
 */
package app.game.guessidiom.route;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zaltavia.game_guess_idiom.fragment.Skin4GuessIdiomFragment;

import app.game.base.service.provider.ModuleProvider;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * des:猜成语游戏，g第四种皮肤
 */

@Route(name = "猜成语游戏",path = "/moduleGameGuessIdiom/GuessIdiomSkin4Fragment")
public class GuessIdiomSkin4Service implements ModuleProvider {
    @Override
    public void init(Context arg0) {

    }

    @Override
    public Fragment getFragment() {
        return Skin4GuessIdiomFragment.newInstance();

    }
}
