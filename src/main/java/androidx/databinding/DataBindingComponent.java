package androidx.databinding;

/**
 * Generated per app by the Android build; this app has no binding adapters that need a component.
 */
public interface DataBindingComponent {
}
