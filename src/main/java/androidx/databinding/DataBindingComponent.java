package androidx.databinding;

/**
 * The app's binding component (what the data-binding compiler generates for the app). The app's binding adapters
 * are static, so it declares no adapter getters.
 */
public interface DataBindingComponent {
}
