/*
 * Robolectric tests of three helpers: SoundPlayer's volume, SEnc's encryption and AdManager's
 * banner. Each builds the helper on the test application or a bare activity and checks the effect
 * through shadows, reflection or a separate decryption with the bundled key.
 */
package oms.mmc.util.independent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdView;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.security.Key;

import javax.crypto.Cipher;

import oms.mmc.fortunetelling.ninestar.independent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Test
	public void explodePlaysRoll2AtTheRingVolume() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Flag 0 sets the ring volume to 3 without showing any volume UI.
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);

		SoundPlayer player = new SoundPlayer(context);
		player.explode();
		// soundPool is private and read by reflection, so renaming that field breaks this test.
		Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(player));
		ShadowSoundPool.Playback playback = sounds.getResourcePlaybacks(R.raw.roll2).get(0);
		// The expected gain is the ring volume over its maximum: with a maximum of 7 that is 3/7,
		// about 0.43, on both channels.
		float ring = 3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING);
		assertEquals(ring, playback.leftVolume, 1e-6);
		assertEquals(ring, playback.rightVolume, 1e-6);
	}

	@Test
	public void encryptionUsesTheAssetKey() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Mixed Chinese and ASCII text checks that multi-byte UTF-8 survives the round trip.
		byte[] secret = SEnc.encryption("九星 nine stars", context);

		// The asset holds a serialised Key object. Decrypting with it and the provider's default
		// DESede mode must give the text back, so SEnc has to encrypt the same way.
		ObjectInputStream in = new ObjectInputStream(context.getAssets().open("key/key.txt"));
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, (Key) in.readObject());
		in.close();
		assertEquals("九星 nine stars", new String(cipher.doFinal(secret), "UTF8"));
	}

	@Test
	public void adManagerPutsTheDomobBannerInItsLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout area = new LinearLayout(activity);
		area.setId(R.id.adlayout);
		// A placeholder child shows that setAdView replaces what the layout held instead of adding
		// beside it.
		area.addView(new LinearLayout(activity));
		activity.setContentView(area);

		new AdManager(activity, R.id.adlayout).setAdView();
		assertEquals(1, area.getChildCount());
		assertTrue(area.getChildAt(0) instanceof DomobAdView);
	}
}
