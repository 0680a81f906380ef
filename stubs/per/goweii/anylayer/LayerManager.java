// Stands in for AnyLayer's per.goweii.anylayer.LayerManager: the callback interfaces of an AnyLayer.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Holds only the interfaces, while AnyLayer's LayerManager also attaches and detaches the layer
 * view.
 */
public class LayerManager {

    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer anyLayer);

        void onDismissed(AnyLayer anyLayer);
    }
}
