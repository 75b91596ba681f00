// Stands in for the smart-home theme engine's spacing tokens (no registry serves it).
package com.tuya.smart.theme.config.type

enum class DimenType { P1, P2, P3, P4, P5, P6 }
