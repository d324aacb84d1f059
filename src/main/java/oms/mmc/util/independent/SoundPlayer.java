/*
 * Loads one sound clip into a SoundPool when constructed and plays it at a volume tied to the
 * device's ringer level. Each sound constant maps to a loaded sample id in soundPoolMap. streamMap
 * remembers the stream id of the latest play for each constant, so stopPlay can halt it.
 */
package oms.mmc.util.independent;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.HashMap;

import oms.mmc.fortunetelling.ninestar.independent.R;

public class SoundPlayer {

    private SoundPool soundPool;
    private HashMap<Integer,Integer> soundPoolMap;
    private SparseIntArray streamMap = new SparseIntArray();

    private Context context;

    public static final int SOUND_SHAKETAG = 1;

    public SoundPlayer(Context context) {

        this.context = context;

        initSounds();

    }

    private void initSounds() {
                
    	soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        // SoundPool loads samples asynchronously, so a play call made before loading finishes may
        // produce no sound.
        soundPoolMap.put(SOUND_SHAKETAG, soundPool.load(context, R.raw.roll2, 1));

    }

    public void playSound(int sound, float speed) {

        AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_RING);

        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);

        // For example, a ring volume of 3 out of 7 gives about 0.43, which speed then multiplies;
        // the playback rate itself stays at 1.0.
        float volume = streamVolumeCurrent / streamVolumeMax;
        
        System.out.println(streamVolumeCurrent);

        streamMap.put(sound, soundPool.play(
        		soundPoolMap.get(sound),
        		speed * volume, 
        		speed * volume, 
        		1,
                0, 
                1.0f));

    }

    public void stopPlay(int sound) {

        soundPool.stop(streamMap.get(sound));

    }

    public void explode() {

        playSound(SOUND_SHAKETAG, 1);

    }
    
}
