package androidx.databinding;

/**
 * The interface the data-binding compiler would generate for instance binding adapters. This app's
 * bindings use only static adapters, so it has no methods; the runtime (ViewDataBinding,
 * DataBindingUtil) refers to it and does not ship it.
 */
public interface DataBindingComponent {
}
