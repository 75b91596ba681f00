// Stand-in for the smart-home SDK's clean-architecture helper (not served): the scheduler use
// cases run on. The home page's presenters keep a handler made with it but run no use case.
package com.tuya.smart.arch.clean;

public class UseCaseThreadPoolScheduler {
}
