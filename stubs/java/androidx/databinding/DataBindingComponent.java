package androidx.databinding;

/**
 * Replacement for the interface the data-binding compiler generates (the compiler is not served):
 * the app has no binding adapters that need instances, so it declares none.
 */
public interface DataBindingComponent {
}
