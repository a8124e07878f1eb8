/* Stand-in for AndroidX's ViewModelProvider: one view model of each class per fragment. */
package app.viewmodel;

import app.fragment.BaseFragment;

public final class ModelProvider {
    private final BaseFragment owner;

    public ModelProvider(BaseFragment owner) {
        this.owner = owner;
    }

    public Object get(Class<?> modelClass) {
        Object model = owner.viewModels.get(modelClass);
        if (model == null) {
            try {
                // Only a no-argument constructor is tried; AndroidX's default factory can also
                // pass the Application.
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            owner.viewModels.put(modelClass, model);
        }
        return model;
    }
}
