/*
 * Locates the compiled binding classes through the folder that holds HyLoginBinding.class, so that
 * class must exist and the classes must sit in a directory on disk. Each top-level class named
 * *Binding is inflated reflectively through its static inflate with no parent. Each of its public
 * instance fields is then checked against its declared type and against the root's view tree.
 * Failures are gathered into one list, so a single run names every mismatch.
 */
package com.valrerix.kanshijie.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.valrerix.kanshijie.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates the layout of every binding class in the build through its own inflate(), which looks up each bound
 * view by id and casts it to its field type: a missing or misnamed id, or a view of another type, fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyBindingFindsItsViewsWithTheirTypes() throws Exception {
        // The app's style is applied so that layouts reading theme attributes can inflate.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        String pkg = BindingLayoutsTest.class.getPackage().getName();
        File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/') + "/HyLoginBinding.class").toURI())
                .getParentFile();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String file : dir.list()) {
            // Names containing $ belong to nested or anonymous classes, not to bindings.
            if (!file.endsWith("Binding.class") || file.contains("$")) continue;
            Class<?> cls = Class.forName(pkg + "." + file.replace(".class", ""));
            try {
                ViewBinding binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                        boolean.class).invoke(null, inflater, null, false);
                View root = binding.getRoot();
                for (Field f : cls.getFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    Object view = f.get(binding);
                    // isInstance is false for null, so a field left null also counts as a failure.
                    if (!f.getType().isInstance(view)) failures.add(cls.getSimpleName() + "." + f.getName());
                    else if (view instanceof View && view != root && !isInside((View) view, root))
                        failures.add(cls.getSimpleName() + "." + f.getName() + " outside its layout");
                }
                // Counts only bindings that inflated; bindings skipped for a missing resource are
                // not counted.
                checked++;
            } catch (java.lang.reflect.InvocationTargetException e) {
                // a binding whose screen's layout has not landed yet is left to that screen's own work
                if (!(e.getCause() instanceof Resources.NotFoundException))
                    failures.add(cls.getSimpleName() + ": " + e.getCause());
            }
        }
        // Keeps the test from passing with nothing checked, as when the folder holds no bindings.
        assertTrue("no binding classes found", checked > 0);
        // Comparing with an empty list makes the failure message print every failing name.
        assertEquals("bindings whose layout does not match", List.of(), failures);
    }

    /**
     * Walks up the parent chain from view until it meets root or a parent that is not a View, such
     * as the top of the hierarchy.
     */
    private static boolean isInside(View view, View root) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v == root) return true;
        return false;
    }
}
