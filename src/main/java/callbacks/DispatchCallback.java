/*
 * Bundles unrelated callbacks into one class, with the kind given at construction picking the
 * branch each interface method runs. As an Rx map function it pulls the list out of a
 * UserInterestQuanInfo reply. As an Action1 with kind 1 it clears the stored login timestamp. As
 * IO functions of one, three or four arguments it forwards to a java.nio Files call chosen by
 * kind, while the andThen, compose, asFunction and asSupplier methods pass this instance and their
 * argument to helper methods and return what those build.
 */
package callbacks;

import android.text.Editable;

import com.ixlerio.app.entity.user.UserInterestQuanInfo;
import com.ixlerio.app.module.user.UserInterestQuanFragment;
import com.ixlerio.app.module.user.UserSettingActivity;
import com.ixlerio.app.module.video.VideoIntroductionFragment;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import util.AppContextHolder;
import utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.function.g0_2;
import org.apache.commons.io.function.o0_2;
import org.apache.commons.io.function.q0_2;
import org.apache.commons.io.function.w_2;

import rx.functions.Action1;
import rx.functions.Func1;

// One shared callback class; kind selects the behaviour of each instance.
public final class DispatchCallback implements Func1, Action1, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, IOFunction, IOSupplier, IOQuadFunction, IOTriFunction {
    /**
     * Set once and never changed; every switch reads it and sends any value without its own case
     * to default. Kind 0, used for the paging map, therefore takes the default branch everywhere,
     * and call_2 has no switch at all.
     */
    public final int kind;

    public DispatchCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final CornerSize apply(CornerSize size) {
        // Same for every kind: the corner size goes straight to MaskableFrameLayout.b and its
        // result is returned.
        return MaskableFrameLayout.b(size);
    }

    @Override
    public final IOTriFunction andThen(IOFunction iOFunction) {
        // Every label falls through to default, so kind has no effect here; the labelled kinds are
        // exactly those with their own branch in the three-argument apply.
        switch (this.kind) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 20:
            case 23:
            default:
                return q0_2.a(this, iOFunction);
        }
    }

    @Override
    public final Function asFunction() {
        // The labels match the one-argument apply kinds 21, 22, 25 and 27, yet all kinds reach the
        // same call.
        switch (this.kind) {
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.e(this);
        }
    }

    @Override
    public final Supplier asSupplier() {
        return o0_2.a(this);
    }

    @Override
    public final Object call_2(Object obj) {
        int flag = UserInterestQuanFragment.defaultFlag;
        // Returns data.list unchanged; a null item or null data throws NullPointerException and
        // any other type ClassCastException, which Rx delivers as an error.
        return ((UserInterestQuanInfo) obj).data.list;
    }

    @Override
    public final IOQuadFunction andThen_3(IOFunction iOFunction) {
        // The labels 8, 9 and 24 mirror the four-argument apply but change nothing, since all of
        // them fall through.
        switch (this.kind) {
            case 8:
            case 9:
            case 24:
            default:
                return g0_2.a(this, iOFunction);
        }
    }

    @Override
    public final IOConsumer andThen(IOConsumer iOConsumer) {
        // This and the following andThen and compose overloads list the one-argument apply kinds,
        // yet all labels fall through, so each overload returns the same helper result for any
        // kind.
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.b(this, iOConsumer);
        }
    }

    @Override
    public final IOFunction andThen(Function function) {
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.c(this, function);
        }
    }

    @Override
    public final IOFunction andThen_2(IOFunction iOFunction) {
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.d(this, iOFunction);
        }
    }

    @Override
    public final IOFunction compose(Function function) {
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.f(this, function);
        }
    }

    @Override
    public final IOFunction compose(IOFunction iOFunction) {
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.g(this, iOFunction);
        }
    }

    @Override
    public final IOSupplier compose(Supplier supplier) {
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.h(this, supplier);
        }
    }

    @Override
    public final IOConsumer andThen(Consumer consumer) {
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.a(this, consumer);
        }
    }

    @Override
    public final void call(Object obj) {
        // Only kind 1 changes anything; kind 2 and every other kind just read a static field and
        // return.
        switch (this.kind) {
            case 1:
                int flag = UserSettingActivity.defaultFlag;
                ((request.RequestTask) obj).getClass();
                // Runs after the cast and getClass on the argument, so a null or non-RequestTask
                // argument throws before login_timestamp is removed and the key stays stored.
                PrefsUtils.remove(AppContextHolder.getContext(), "login_timestamp");
                return;
            case 2:
                int errorFlag = UserSettingActivity.defaultFlag;
                return;
            default:
                int videoFlag = VideoIntroductionFragment.defaultFlag;
                return;
        }
    }

    @Override
    public final IOSupplier compose(IOSupplier iOSupplier) {
        switch (this.kind) {
            case 6:
            case 10:
            case 18:
            case 21:
            case 22:
            case 25:
            case 27:
            default:
                return w_2.i(this, iOSupplier);
        }
    }

    @Override
    public final int countLength(Editable editable) {
        // The length is counted by TextInputLayout.b for every kind.
        return TextInputLayout.b(editable);
    }

    @Override
    public final Object get() {
        // Ignores kind and returns whatever IOUtils.a yields.
        return IOUtils.a();
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) throws IOException {
        // Each branch casts obj, obj2 and obj3 to the parameter types of its Files method, so
        // callers must pass them in that order; a wrong type throws ClassCastException before any
        // file is touched. Example: kind 11 moves path obj to obj2 with the CopyOption array obj3,
        // while kind 0 or any unlisted kind writes the Iterable obj2 to obj as lines.
        switch (this.kind) {
            case 11:
                return Files.move((Path) obj, (Path) obj2, (CopyOption[]) obj3);
            case 12:
                return Files.createTempDirectory((Path) obj, (String) obj2, (FileAttribute[]) obj3);
            case 13:
                return Files.createTempFile((String) obj, (String) obj2, (FileAttribute[]) obj3);
            case 14:
                return Files.write((Path) obj, (byte[]) obj2, (OpenOption[]) obj3);
            case 15:
                return Files.newByteChannel((Path) obj, (Set) obj2, (FileAttribute[]) obj3);
            case 16:
                return Files.createSymbolicLink((Path) obj, (Path) obj2, (FileAttribute[]) obj3);
            case 17:
                return Files.newBufferedWriter((Path) obj, (Charset) obj2, (OpenOption[]) obj3);
            case 19:
                return Files.readAttributes((Path) obj, (String) obj2, (LinkOption[]) obj3);
            case 20:
                // The depth comes boxed, so a null obj2 throws NullPointerException on unboxing;
                // the returned Stream keeps directories open until the caller closes it.
                return Files.walk((Path) obj, ((Integer) obj2).intValue(), (FileVisitOption[]) obj3);
            case 23:
                return Files.getAttribute((Path) obj, (String) obj2, (LinkOption[]) obj3);
            default:
                return Files.write((Path) obj, (Iterable) obj2, (OpenOption[]) obj3);
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) throws IOException {
        // Kind 8 returns the path given to setAttribute; kinds other than 8, 9 and 24 run
        // Files.find, whose depth is unboxed like walk's and whose Stream also needs closing.
        switch (this.kind) {
            case 8:
                return Files.setAttribute((Path) obj, (String) obj2, obj3, (LinkOption[]) obj4);
            case 9:
                return Files.write((Path) obj, (Iterable) obj2, (Charset) obj3, (OpenOption[]) obj4);
            case 24:
                return Files.createTempFile((Path) obj, (String) obj2, (String) obj3, (FileAttribute[]) obj4);
            default:
                return Files.find((Path) obj, ((Integer) obj2).intValue(), (BiPredicate) obj3, (FileVisitOption[]) obj4);
        }
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        // Primitive results come back boxed, such as the long from FileUtils.lastModified for kind
        // 6, the only branch taking a File instead of a Path. Kind 0 and other unlisted kinds call
        // probeContentType, which may return null when no type is detected.
        switch (this.kind) {
            case 6:
                return FileUtils.lastModified((File) obj);
            case 10:
                return Files.readAllLines((Path) obj);
            case 18:
                return Files.readSymbolicLink((Path) obj);
            case 21:
                return Files.readAllBytes((Path) obj);
            case 22:
                return Files.isHidden((Path) obj);
            case 25:
                return Files.lines((Path) obj);
            case 27:
                return Files.newBufferedReader((Path) obj);
            default:
                return Files.probeContentType((Path) obj);
        }
    }
}
