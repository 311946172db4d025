/*
 * Rewrites every .class file under the folder given as the first argument so that class names
 * starting with a MAP prefix carry the paired replacement prefix instead. Files.walk visits the
 * tree, and each file is read, passed through an ASM ClassRemapper that uses the map method, and
 * written back over itself.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Build step (what Gradle's Jetifier does): rewrites android.support.* references in .class files under a folder to their AndroidX names, in place. */
public class Jetify {
    /**
     * Prefixes are internal names with slashes, and the first match wins, so a specific entry must
     * come before a broader one. For example,
     * "android/support/v4/view/ViewPager$OnPageChangeListener" meets the ViewPager entry before
     * "android/support/v4/view/" and becomes
     * "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/Pager", "androidx/viewpager/widget/Pager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };
    public static void main(String[] a) throws IOException {
        Remapper r = new Remapper() {
            @Override public String map(String name) {
                // Only the matched prefix is swapped and the rest of the name is kept, so
                // "android/support/annotation/NonNull" becomes "androidx/annotation/NonNull"; a
                // name with no match comes back unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        // Files.walk descends into all subfolders, and try-with-resources closes the stream once
        // the loop ends.
        try (var s = Files.walk(Paths.get(a[0]))) {
            for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".class"))::iterator) {
                ClassReader cr = new ClassReader(Files.readAllBytes(p));
                // With flags 0 the writer computes neither max stack and locals nor frames; it
                // writes the values the reader passes through, after remapping.
                ClassWriter cw = new ClassWriter(0);
                cr.accept(new ClassRemapper(cw, r), 0);
                // Each file is overwritten as soon as it is done, so an exception partway through
                // leaves the files already visited rewritten.
                Files.write(p, cw.toByteArray());
            }
        }
    }
}
