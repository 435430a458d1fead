/*
 * Carries a month's billed amounts as 28 public Double fields, set once by a single positional
 * constructor, with no methods or checks. total is stored exactly as given and is not computed
 * from the other amounts here. Because every field is a Double wrapper, any amount may be null,
 * and readers must handle that before unboxing.
 */
package lorvonix;

public class MonthlyBilledObject 
{
	/**
	 * Each amount keeps the caller's value unchanged; no rounding or currency is applied here.
	 */
	public Double servicio; 
	public Double equipo; 
	public Double voz; 
	public Double mantenimiento; 
	public Double instalacion; 
	public Double panico; 
	public Double paroDeMotor; 
	public Double activacion; 
	public Double viaticos; 
	public Double revision; 
	public Double simcard; 
	public Double renta; 
	public Double mensajeria; 
	public Double instaladores; 
	public Double sensorDePuertas; 
	public Double holderConIman; 
	public Double cargadorDeCoche; 
	public Double chapa; 
	public Double arnes; 
	public Double rentaPlataforma;
	public Double sensores; 
	public Double renovacion;
	public Double instaladorDedicado; 
	public Double recupertacion; 
	public Double salarios; 
	public Double comisiones; 
	public Double rastreoDedicado;
	public Double total;
	
	/**
	 * Arguments are assigned in declaration order. Since all 28 have the type Double, swapping two
	 * of them compiles without error and stores the amounts in the wrong fields.
	 */
	public MonthlyBilledObject(Double servicio, Double equipo, Double voz, Double mantenimiento, Double instalacion, Double panico, Double paroDeMotor, Double activacion, Double viaticos, 
			Double revision, Double simcard, Double renta, Double mensajeria, Double instaladores, Double sensorDePuertas, Double holderConIman, Double cargadorDeCoche, Double chapa, Double arnes, 
			Double rentaPlataforma, Double sensores, Double renovacion, Double instaladorDedicado, Double recupertacion, Double salarios, Double comisiones, Double rastreoDedicado, Double total)
	{
		this.servicio = servicio; 
		this.equipo = equipo; 
		this.voz = voz; 
		this.mantenimiento = mantenimiento; 
		this.instalacion = instalacion; 
		this.panico = panico; 
		this.paroDeMotor = paroDeMotor; 
		this.activacion = activacion; 
		this.viaticos = viaticos; 
		this.revision = revision; 
		this.simcard = simcard; 
		this.renta = renta; 
		this.mensajeria = mensajeria; 
		this.instaladores = instaladores; 
		this.sensorDePuertas = sensorDePuertas; 
		this.holderConIman = holderConIman; 
		this.cargadorDeCoche = cargadorDeCoche; 
		this.chapa = chapa; 
		this.arnes = arnes; 
		this.rentaPlataforma = rentaPlataforma;
		this.sensores = sensores; 
		this.renovacion = renovacion;
		this.instaladorDedicado = instaladorDedicado; 
		this.recupertacion = recupertacion; 
		this.salarios = salarios; 
		this.comisiones = comisiones; 
		this.rastreoDedicado = rastreoDedicado;
		this.total = total;
	}
	
}
