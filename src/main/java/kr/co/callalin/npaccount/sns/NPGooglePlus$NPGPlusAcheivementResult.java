package kr.co.callalin.npaccount.sns;

import java.util.List;

public class NPGooglePlus$NPGPlusAcheivementResult{
		final NPGooglePlus plus;
		public NPGooglePlus$NPGPlusAcheivementResult(NPGooglePlus googlePlus){
			plus = googlePlus;
		}
		public List<NPGPlusAchievement> acheivements;
	}
