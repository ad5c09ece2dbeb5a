/*
 * Declares a descriptor that gives its original form and, possibly absent, its containing
 * declaration, and accepts a visitor whose result and extra data types the caller picks.
 */
package kotlin.reflect.jvm.internal.impl.descriptors;

import com.ralvovio.demo.DescriptorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeclarationDescriptor extends o000000O, DescriptorMarker {
    @NotNull
    DeclarationDescriptor getOriginal();

    /**
     * May return null, unlike getOriginal, which is declared non-null.
     */
    @Nullable
    DeclarationDescriptor getContainingDeclaration();

    <R, D> R accept(DeclarationDescriptorVisitor<R, D> visitor, D data);
}
