package androidx.databinding;

/**
 * What the data-binding compiler writes for an app: the holder of its binding adapters. This app
 * has none, so it holds nothing; ViewDataBinding names the type.
 */
public interface DataBindingComponent {
}
