/*
 * An empty package-private class that declares no fields or methods.
 */
package com.galdarix.uhome.uAnalytics.adid;

class AdIdPlaceholder
{
}
