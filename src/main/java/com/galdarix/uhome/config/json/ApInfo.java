package com.galdarix.uhome.config.json;

public class ApInfo {
}
