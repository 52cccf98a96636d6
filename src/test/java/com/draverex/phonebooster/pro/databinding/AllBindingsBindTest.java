/*
 * Inflates every generated view binding class found among the compiled classes and collects each
 * one that throws, then fails once with every failure listed. Each binding's static inflate is
 * called through reflection. Ordinary layouts use the three-argument form, and classes without it
 * fall back to the two-argument form used for merge layouts.
 */
package com.draverex.phonebooster.pro.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each view binding names its layout, root type and bound views; every layout must hold
 * exactly those views so that inflate + bind succeed (a missing id or a wrong type throws).
 */
@RunWith(RobolectricTestRunner.class)
public class AllBindingsBindTest {
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AppCompat theme on the activity lets layouts that refer to theme attributes inflate.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Surefire runs in the project directory; the compiled bindings are listed from there.
        File[] files = new File("target/classes/com/draverex/phonebooster/pro/databinding").listFiles();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (File f : files) {
            String name = f.getName();
            // Skips files that are not bindings, and skips nested classes whose names contain $.
            if (!name.endsWith("Binding.class") || name.contains("$")) {
                continue;
            }
            // The class name comes from the file name, so FooBinding.class gives
            // com.draverex.phonebooster.pro.databinding.FooBinding.
            Class<?> cls = Class.forName("com.draverex.phonebooster.pro.databinding." + name.replace(".class", ""));
            // A new parent for each binding keeps merge layouts, which add their views into the
            // parent, from piling onto one another.
            FrameLayout parent = new FrameLayout(activity);
            try {
                Object binding;
                try {
                    Method m = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    // With attachToParent false, the parent only supplies layout parameters and
                    // the returned binding's root stays detached.
                    binding = m.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    // <merge> layouts: inflated straight into the parent.
                    binding = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                assertTrue(binding != null);
                checked++;
            } catch (InvocationTargetException e) {
                // Walks to the innermost cause, stopping on a cause that points to itself, so the
                // report names the underlying error, such as a missing id, and not the reflection
                // wrapper.
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(cls.getSimpleName() + ": " + cause);
            }
        }
        // The joined failures become the assertion message. checked > 0 keeps an empty class
        // directory from passing with nothing tested.
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue(checked > 0);
    }
}
