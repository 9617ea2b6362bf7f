/*
 * Checks the data-binding runtime against the app's generated binding classes in three ways. One
 * known layout is inflated and bound. One variable is set through the id the app's mapper gives
 * its name. A sweep reads every XML file under src/main/res/layout, finds a root tag
 * "layout/<name>_0" and derives the expected BindingImpl class name. It inflates a layout only
 * when that class loads and the app's mapper, if built, maps the tag to the file's own layout id.
 * Mismatches and unexpected errors are gathered into one assertion message.
 */
package com.music.player.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import music.download.free.muiscplayer.offline.mp3player.LayoutsInflateTest;
import music.download.free.muiscplayer.offline.mp3player.R;

/** The data-binding runtime inflates a binding layout, hands its views to the app's binding class and binds its variables. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingRuntimeTest {


    @Test
    public void inflatesTheFolderTitleLayoutIntoItsBindingAndWritesTheTitle() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // With no parent and attach false, inflate returns the binding for layout fe, which must
        // be the generated Impl class.
        FolderTitleBinding binding = DataBindingUtil.inflate(inflater, R.layout.fe, null, false);

        assertTrue(binding instanceof FolderTitleBindingImpl);
        // The title view hangs directly off the root, and the root has only that one child.
        assertSame(binding.getRoot(), binding.titleText.getParent());
        assertEquals(1, ((ViewGroup) binding.getRoot()).getChildCount());

        binding.setTitle("Downloads");
        // executePendingBindings applies the new title at once instead of on the next frame.
        binding.executePendingBindings();
        assertEquals("Downloads", binding.titleText.getText().toString());
        // Binding an already bound root returns the same binding object, not a new one.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }

    /** The login guide's button takes its click listener through setVariable under the module's "clickListener" id. */
    @Test
    public void theLoginGuideTakesItsClickListenerUnderTheModulesVariableId() {
        DialogLoginGuideBinding binding = DialogLoginGuideBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)));
        DataBinderMapper mapper = new com.music.player.DataBinderMapperImpl();
        int id = 0;
        // Ids are tried upward from 0 until the mapper names one "clickListener"; that id is the
        // module's BR id for the variable.
        while (!"clickListener".equals(mapper.convertBrIdToString(id))) {
            id++;
        }
        List<View> clicked = new ArrayList<>();
        // setVariable returns true when the binding has a variable with that id; the listener adds
        // each clicked view to the list.
        assertTrue(binding.setVariable(id, (View.OnClickListener) clicked::add));
        binding.executePendingBindings();
        binding.roundTextView.performClick();
        assertEquals(1, clicked.size());
    }

    /**
     * Each binding layout (root tagged "layout/<name>_0") whose binding class is built binds: its views are of the
     * classes the binding casts them to, at the tags and ids it reads. Layouts whose binding class or custom views
     * are not built yet (see LayoutsInflateTest.waitsFor) are passed over.
     */
    @Test
    public void everyBuiltBindingBindsItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The group captures the name between "layout/" and "_0"; for example,
        // android:tag="layout/folder_title_0" gives folder_title.
        Pattern rootTag = Pattern.compile("android:tag=\"layout/(\\w+)_0\"");
        List<String> failed = new ArrayList<>();
        int bound = 0;
        // When the app's mapper class is not built, appMapper stays null and the name check below
        // is skipped.
        DataBinderMapper appMapper = isBuilt("com.music.player.DataBinderMapperImpl")
                ? (DataBinderMapper) Class.forName("com.music.player.DataBinderMapperImpl").getDeclaredConstructor().newInstance()
                : null;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            Matcher tag = rootTag.matcher(xml);
            // A file without such a root tag is not a binding layout and is passed over.
            if (!tag.find()) {
                continue;
            }
            // Each underscore part gets an upper-case first letter, so folder_title becomes
            // com.music.player.databinding.FolderTitle, with BindingImpl appended on use.
            StringBuilder impl = new StringBuilder("com.music.player.databinding.");
            for (String part : tag.group(1).split("_")) {
                impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            if (!isBuilt(impl + "BindingImpl")) {
                continue;
            }
            // The resource id comes from the file name rather than the tag, because the two can
            // differ.
            String name = file.getName().replace(".xml", "");
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "layout",
                    RuntimeEnvironment.getApplication().getPackageName());
            // Skips files whose tag the app's mapper binds under a different layout id than this
            // file's.
            if (appMapper != null && appMapper.getLayoutId("layout/" + tag.group(1) + "_0") != id) {
                continue; // the app's mapper binds this tag's layout under another name
            }
            try {
                // A merge root can only be inflated attached to a parent, so a FrameLayout parent
                // is always passed and attach is true only for merge layouts.
                boolean merge = xml.contains("<merge");
                Object binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(inflater.getContext()), merge);
                // A null binding or one of another class counts as a failure, and the actual
                // binding is named in the message.
                if (binding == null || !binding.getClass().getName().equals(impl + "BindingImpl")) {
                    failed.add(name + ": bound by " + binding);
                } else {
                    bound++;
                }
            } catch (RuntimeException | LinkageError e) {
                // The chain is followed to its root cause, which is what waitsFor inspects.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // A null from waitsFor means the cause is not a known not-yet-built case, so it
                // counts as a failure.
                if (LayoutsInflateTest.waitsFor(cause) == null) {
                    failed.add(name + ": " + cause);
                }
            }
        }
        assertTrue(failed.size() + " binding layouts do not bind:\n" + String.join("\n", failed), failed.isEmpty());
        // At least one layout must bind, so a sweep that skipped every file cannot pass.
        assertTrue(bound > 0);
    }

    /**
     * Returns true when the class loads, and false only on ClassNotFoundException.
     */
    private static boolean isBuilt(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
