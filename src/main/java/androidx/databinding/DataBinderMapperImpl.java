/*
 * Registers a single app-level mapper in the merged mapper when constructed, so later layout
 * lookups are answered through that chain.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates; it chains the app's mapper, which in turn
 * pulls in the base adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welsafen.england.DataBinderMapperImpl());
  }
}
