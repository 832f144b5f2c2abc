package android.databinding;

/**
 * Component handed to every binding (the data-binding compiler generates this interface from the
 * instance binding adapters; this app has none, so it declares nothing).
 */
public interface DataBindingComponent {
}
