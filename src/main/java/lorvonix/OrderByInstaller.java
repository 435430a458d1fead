/*
 * Comparator that sorts InstallersReportObject values by installerInt in ascending order; if
 * either object is null the pair counts as equal.
 */
package lorvonix;

import java.util.Comparator;

public class OrderByInstaller implements Comparator<InstallersReportObject>{
	
	@Override
	public int compare(InstallersReportObject o1, InstallersReportObject o2) {
		if(o2!=null && o1!=null){
			
			if(o1.installerInt>o2.installerInt){
				return 1;
			}else if(o1.installerInt<o2.installerInt){
				return -1;
			}else{
				return 0;
			}
		
		}else{
			return 0;
		}
		
	}

}
