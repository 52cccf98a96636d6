package com.draverex.phonebooster.pro.ui.imageclean;

import static com.draverex.phonebooster.pro.TestPhone.await;
import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static com.draverex.phonebooster.pro.TestPhone.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Image clean: a picture viewed from a list goes to the recycle bin, and the recycle bin restores it. */
@RunWith(RobolectricTestRunner.class)
public class ImageTrashJobTest {

    @Test
    public void deleteToRecycleBinThenRecover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        File picture = TestPhone.storageFile("DCIM/Camera/IMG_1.jpg", 30_000);
        // as a list row opens it (ImageListItemClickListener)
        Intent view = new Intent(app, ViewImageActivity.class).putExtra("intent_path_image_path", picture.getPath())
                .putExtra("intent_param_mode", 0);
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        click(viewer.findViewById(R.id.btnDelete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        idleUntil(() -> !picture.exists(), 20);
        assertFalse("moved to the recycle bin", picture.exists());

        Activity bin = Robolectric.buildActivity(TrashActivity.class).setup().get();
        View root = bin.getWindow().getDecorView();
        click(await(() -> find(root, null, R.id.ivChoose)));
        click(bin.findViewById(R.id.btnRecover));
        idleUntil(picture::exists, 20);
        assertTrue("restored to its place", picture.exists());
    }
}
