// Stand-in for cn.uc.gamesdk.model.ChargeStepInfo (UC game SDK internal): which page of the pay
// screen to show (0 menu, 1 card types, 2 card form, 3 result, 4 phone bill) and the one before.
package cn.uc.gamesdk.model;

import java.io.Serializable;

public class ChargeStepInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int step;
	private int previousStep;

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setPreviousStep(int previousStep) {
		this.previousStep = previousStep;
	}
}
