package kotlin.reflect.jvm.internal.impl.descriptors;

import com.ralvovio.demo.DescriptorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Oooo000 extends o000000O, DescriptorMarker {
    @NotNull
    Oooo000 OooO0O0();

    /**
     * May return null, unlike OooO0O0, which is declared non-null.
     */
    @Nullable
    Oooo000 OooO0OO_4();

    <R, D> R OoooO0(o000oOoO<R, D> visitor, D data);
}
