/*
 * Robolectric tests for publishing a post from PublishDynActivity: the page first loads the user's
 * agent product, then the user picks a picture through the add cell and a picker result, then
 * types text and sends. The sent form fields are read back from TestServer's last hit. A second
 * test checks that without a product no publish request goes out.
 */
package com.zenribex.perval.module.publishdyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.MyhomeSelectImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * Publishing a post as the community tab opens it: a picture from the picker, then the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDynActivityTest {

	@Before
	public void setUp() throws Exception {
		// The result is unused; the call is made only for its effect on the shared server.
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		// User id 7 is the value expected later in the user_id field and at the end of the
		// uploaded file name.
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
	}

	@Test
	public void publishesAPostWithAPicture() throws Exception {
		TestServer.answer("shop_pc/find_my_prod", "{\"success\":true,\"data\":{\"agentProds\":"
				+ "[{\"prod_name\":\"Star\",\"prod_code\":\"C01\",\"user_id\":99}]}}");
		PublishDynActivity activity = Robolectric.buildActivity(PublishDynActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The product is shown as its name and code joined by a space.
		assertEquals("Star C01", ((TextView) activity.findViewById(R.id.tvProdName)).getText().toString());

		// the "add" cell offers pictures or a video; pictures open the picker
		GridView grid = (GridView) activity.findViewById(R.id.gvAttachMap);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivAttachMap).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The choice dialog is the only fragment added by then, so it is taken as index 0.
		DialogFragment ways = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
		ways.getView().findViewById(R.id.tvPic).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MyhomeSelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());

		File picture = File.createTempFile("photo", ".png");
		Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(), picture.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The picker result is delivered by hand with request code 327 and the file URI as a
		// string extra "uri".
		shadowOf(activity).receiveResult(pick.intent, 327, new Intent().putExtra("uri", Uri.fromFile(picture).toString()));
		// The picked picture adds a cell, which makes the grid's count 2.
		assertEquals(2, grid.getAdapter().getCount());

		TestServer.answer("prod_dynamic/publish", "{\"success\":true,\"msg\":\"发布成功\"}");
		((EditText) activity.findViewById(R.id.etDyn)).setText("my card");
		activity.findViewById(R.id.tvSend).performClick();
		// Sending does not finish at once, so this polls up to 100 times, sleeping 50 ms and
		// advancing the main looper 1 s each time, until the activity finishes.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(activity.isFinishing());
		Map<String, String> post = TestServer.get().last("/prod_dynamic/publish").fields;
		assertEquals("7", post.get("user_id"));
		assertEquals("C01", post.get("prod_code"));
		// agent_user_id comes from the product's user_id (99), not from the signed-in user.
		assertEquals("99", post.get("agent_user_id"));
		assertEquals("my card", post.get("say"));
		assertEquals("1", post.get("type"));
		// The upload is named as digits ending in the user id 7, with a .jpg extension even though
		// a PNG was picked; the actual value is passed as the message so a failure shows it.
		assertTrue(post.get("file"), post.get("file").matches("\\d+7\\.jpg \\(\\d+ bytes\\)"));
	}

	@Test
	public void withoutACardNothingIsSent() throws Exception {
		TestServer.answer("shop_pc/find_my_prod", "{\"success\":true,\"data\":{\"agentProds\":[]}}");
		PublishDynActivity activity = Robolectric.buildActivity(PublishDynActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The last publish hit may be null or come from the other test; assertSame only checks
		// that clicking Send adds none.
		stubs.ApiServer.Hit before = TestServer.get().last("/prod_dynamic/publish");
		((EditText) activity.findViewById(R.id.etDyn)).setText("my card");
		activity.findViewById(R.id.tvSend).performClick();
		assertSame(before, TestServer.get().last("/prod_dynamic/publish"));
	}
}
