/*
 * Receives the file descriptor the protobuf runtime builds, stores it in
 * MessageAnalytics.descriptor, and returns no extension registry.
 */
package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;

final class DescriptorInitializer
  implements FileDescriptor.InternalDescriptorAssigner
{
  @Override
  public ExtensionRegistry assignDescriptors(FileDescriptor root)
  {
    MessageAnalytics.descriptor = root;
    return null;
  }
}
