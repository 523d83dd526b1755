package ixdanor.JumpingMarbleSolitaire;

import android.media.MediaPlayer;

// One sound of the game, loaded from a raw resource
public class GSound {
    MediaPlayer Player;

    public GSound(MainActivity act,int resId,boolean loop) {
        Player=MediaPlayer.create(act,resId);
        Player.setLooping(loop);
    }
}
