/*
 * Maps the skinned idiom-game route to a ModuleProvider whose getFragment calls
 * GuessIdiomSkinMain2Fragment.newInstance() on every request. init takes a context but ignores it,
 * so no setup has to precede getFragment.
 */
package app.game.guessidiom.route;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zaltavia.game_guess_idiom.fragment.GuessIdiomSkinMain2Fragment;

import app.game.base.service.provider.ModuleProvider;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * des:猜成语游戏，g皮肤
 */

@Route(name = "猜成语游戏",path = "/moduleGameGuessIdiom/GuessIdiomSkinFragment")
public class GuessIdiomSkinService implements ModuleProvider {
    @Override
    public void init(Context arg0) {

    }

    @Override
    public Fragment getFragment() {
        return GuessIdiomSkinMain2Fragment.newInstance();

    }
}
