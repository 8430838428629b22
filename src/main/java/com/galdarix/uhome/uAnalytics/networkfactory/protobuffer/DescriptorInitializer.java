package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.dj;
import com.galdarix.uhome.protobuf.dk;
import com.galdarix.uhome.protobuf.dr;

final class DescriptorInitializer
  implements dk
{
  @Override
  public dr a(dj root)
  {
    MessageAnalytics.descriptor = root;
    return null;
  }
}
